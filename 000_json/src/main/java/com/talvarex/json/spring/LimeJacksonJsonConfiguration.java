/*
 * Registers a plain Jackson ObjectMapper only when the context has none, and marks it as a
 * fallback so any other ObjectMapper candidate wins injection.
 */
package com.talvarex.json.spring;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Fallback;

@Configuration
public class LimeJacksonJsonConfiguration {
    @ConditionalOnMissingBean(ObjectMapper.class)
    @Fallback
    @Bean
    public ObjectMapper objectMapper() {
        return new ObjectMapper();
    }
}
