/*
 * Registers one SqsSender bean, wired from the context's SqsClient and ObjectMapper, and imports
 * LimeJacksonJsonConfiguration alongside it.
 */
package com.talvarex.aws.sqs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talvarex.json.spring.LimeJacksonJsonConfiguration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

import software.amazon.awssdk.services.sqs.SqsClient;

/**
 * Configuration for SqsSender
 */
@Configuration
@Import(LimeJacksonJsonConfiguration.class)
public class SqsSenderConfig {
    /**
     * Spring resolves both parameters by type, so the context must hold an SqsClient bean for this
     * to start.
     */
    @Bean
    public SqsSender sqsSender(SqsClient sqs, ObjectMapper objectMapper) {
        return new SqsSender(sqs, objectMapper);
    }
}
