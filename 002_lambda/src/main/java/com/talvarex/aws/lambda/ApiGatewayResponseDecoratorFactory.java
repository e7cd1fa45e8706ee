/*
 * Wraps a handler function so it runs as the API Gateway caller, writes its result as a JSON body,
 * and turns any failure into a status code.
 */
package com.talvarex.aws.lambda;

import com.amazonaws.services.lambda.runtime.events.APIGatewayProxyRequestEvent;
import com.amazonaws.services.lambda.runtime.events.APIGatewayProxyResponseEvent;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talvarex.aws.lambda.security.ApiGatewayAuthenticationMapper;

import lombok.RequiredArgsConstructor;

import org.springframework.security.core.context.SecurityContextHolder;

import java.util.function.Function;

@RequiredArgsConstructor
public class ApiGatewayResponseDecoratorFactory {
    private final ApiGatewayAuthenticationMapper authenticationMapper;
    private final ApiGatewayExceptionMapper exceptionMapper;
    private final ObjectMapper objectMapper;

    public Function<APIGatewayProxyRequestEvent, APIGatewayProxyResponseEvent> decorate(
            Function<APIGatewayProxyRequestEvent, ?> function) {
        return request -> {
            var response = new APIGatewayProxyResponseEvent();
            try {
                // The caller must be in the thread's security context before the function runs, so
                // method security checks such as @PreAuthorize can see it.
                SecurityContextHolder.getContext().setAuthentication(authenticationMapper.map(request));
                return response.withBody(objectMapper.writeValueAsString(function.apply(request))).withStatusCode(200);
            } catch (Exception e) {
                // Every exception lands here, including failures to map claims or serialize the
                // result, and the response then carries only a status.
                return response.withStatusCode(exceptionMapper.map(e).value());
            } finally {
                // Clearing in finally keeps one call's caller from leaking into the next call on a
                // reused thread.
                SecurityContextHolder.clearContext();
            }
        };
    }
}
