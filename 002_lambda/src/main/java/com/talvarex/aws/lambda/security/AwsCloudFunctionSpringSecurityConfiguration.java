/*
 * Spring configuration that turns on method-level security, pulls in the imported JSON and
 * response-decorator configuration, and scans the authentication mapper's package. It also
 * supplies a default exception mapper, used only when the application defines none.
 */
package com.talvarex.aws.lambda.security;

import com.talvarex.aws.lambda.ApiGatewayExceptionMapper;
import com.talvarex.aws.lambda.ApiGatewayResponseDecoratorFactory;
import com.talvarex.json.spring.LimeJacksonJsonConfiguration;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Fallback;
import org.springframework.context.annotation.Import;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;

@Slf4j
@EnableMethodSecurity
@Configuration
@Import({ LimeJacksonJsonConfiguration.class, ApiGatewayResponseDecoratorFactory.class
})
@ComponentScan(basePackageClasses = ApiGatewayAuthenticationMapper.class)
public class AwsCloudFunctionSpringSecurityConfiguration {
    // An application that declares its own ApiGatewayExceptionMapper bean replaces this one, and
    // this default is then not created, or only as a fallback when registered first.
    @ConditionalOnMissingBean(ApiGatewayExceptionMapper.class)
    @Fallback
    @Bean
    public ApiGatewayExceptionMapper defaultApiGatewayExceptionMapper() {
        // Logged only when this default bean is actually created.
        log.info("Using default APIGatewayExceptionMapper");
        // The anonymous class overrides nothing, so the interface's default map applies: a
        // @ResponseStatus annotation first, then constraint violations to 400, access denied to
        // 403, and anything else to 500.
        return new ApiGatewayExceptionMapper() {
        };
    }
}
