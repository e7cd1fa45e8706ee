/*
 * Moves messages from one SQS queue to another in batches of up to ten, and stops at the first
 * receive that comes back empty. It returns the number moved.
 */
package com.talvarex.aws.sqs.pump;

import com.fasterxml.jackson.databind.util.RawValue;
import com.talvarex.aws.sqs.SqsSender;

import org.springframework.stereotype.Component;

import software.amazon.awssdk.services.sqs.SqsClient;
import software.amazon.awssdk.services.sqs.model.Message;

import java.util.List;

@Component
public class SqsPump {
    private final SqsClient sqs;
    private final SqsSender sender;

    public SqsPump(SqsClient sqs, SqsSender sender) {
        this.sqs = sqs;
        this.sender = sender;
    }

    public int pump(String fromQueueUrl, String toQueueUrl) {
        int moved = 0;
        List<Message> messages;
        while (!(messages = sqs.receiveMessage(r -> r.queueUrl(fromQueueUrl).maxNumberOfMessages(10))
                .messages()).isEmpty()) {
            for (Message message : messages) {
                // RawValue makes Jackson write the body verbatim, so an existing JSON body is not
                // wrapped again as a quoted string.
                sender.send(toQueueUrl, new RawValue(message.body()));
                // The delete runs only after the send succeeds. If the send throws, the message
                // stays on the source queue and can be received again.
                sqs.deleteMessage(r -> r.queueUrl(fromQueueUrl).receiptHandle(message.receiptHandle()));
                moved++;
            }
        }
        return moved;
    }
}
