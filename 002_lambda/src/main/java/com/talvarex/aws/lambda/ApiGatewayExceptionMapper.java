package com.talvarex.aws.lambda;

import jakarta.validation.ConstraintViolationException;

import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Mapping exceptions to HTTP responses when producing exceptions in an APIGateway function
 */
public interface ApiGatewayExceptionMapper {
    /**
     * Default implementation maps common exceptions to HTTP status codes.
     * @param e the exception to map
     * @return the response status
     */
    default HttpStatus map(Throwable e) {
        // The annotation check comes first, so an annotated exception keeps its declared status
        // even if it also extends ConstraintViolationException or AccessDeniedException.
        ResponseStatus responseStatusType = e.getClass().getAnnotation(ResponseStatus.class);
        if (responseStatusType != null) {
            return handleResponseStatusAnnotation(responseStatusType);
        } else if (e instanceof ConstraintViolationException) {
            return HttpStatus.BAD_REQUEST;
        } else if (e instanceof AccessDeniedException) {
            return HttpStatus.FORBIDDEN;
        } else {
            return HttpStatus.INTERNAL_SERVER_ERROR;
        }
    }

    private static HttpStatus handleResponseStatusAnnotation(ResponseStatus responseStatusType) {
        // code and value are aliases that both default to 500; whichever one differs from 500 is
        // used, so an annotation that sets neither maps to 500.
        if (responseStatusType.code() != HttpStatus.INTERNAL_SERVER_ERROR) {
            return responseStatusType.code();
        } else if (responseStatusType.value() != HttpStatus.INTERNAL_SERVER_ERROR) {
            return responseStatusType.value();
        }
        return HttpStatus.INTERNAL_SERVER_ERROR;
    }
}
