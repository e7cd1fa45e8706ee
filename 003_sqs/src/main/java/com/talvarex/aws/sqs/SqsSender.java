/*
 * Serializes any object to JSON with Jackson and sends it as one SQS message body, returning the
 * message id SQS assigns.
 */
package com.talvarex.aws.sqs;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import software.amazon.awssdk.services.sqs.SqsClient;

public class SqsSender {
    private final SqsClient sqs;
    private final ObjectMapper objectMapper;

    public SqsSender(SqsClient sqs, ObjectMapper objectMapper) {
        this.sqs = sqs;
        this.objectMapper = objectMapper;
    }

    public String send(String queueUrl, Object message) {
        try {
            String body = objectMapper.writeValueAsString(message);
            return sqs.sendMessage(request -> request.queueUrl(queueUrl).messageBody(body)).messageId();
        } catch (JsonProcessingException e) {
            // A message that cannot be written as JSON is reported as a bad argument, and errors
            // from the SQS client pass through unchanged.
            throw new IllegalArgumentException(e);
        }
    }
}
