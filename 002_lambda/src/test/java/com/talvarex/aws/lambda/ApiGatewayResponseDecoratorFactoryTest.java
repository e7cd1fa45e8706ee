/*
 * Checks the decorator end to end through a Spring context, and checks the exception mapper's
 * default rules. The runtime test builds requests that carry only authorizer claims, then calls a
 * method-secured bean as an admin and as a non-admin. The mapper test feeds it exceptions marked
 * in different ways.
 */
package com.talvarex.aws.lambda;

import static org.assertj.core.api.Assertions.assertThat;

import com.amazonaws.services.lambda.runtime.events.APIGatewayProxyRequestEvent;
import com.talvarex.aws.lambda.security.AwsCloudFunctionSpringSecurityConfiguration;

import jakarta.validation.ConstraintViolationException;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.ResponseStatus;

import java.util.Map;
import java.util.Set;

class ApiGatewayResponseDecoratorFactoryTest {
    @Test
    void runsFunctionAsCaller() {
        // The security configuration must supply the decorator factory and enforce @PreAuthorize,
        // and registering Admin here lets it be proxied.
        var context = new AnnotationConfigApplicationContext(AwsCloudFunctionSpringSecurityConfiguration.class,
                Admin.class);
        var function = context.getBean(ApiGatewayResponseDecoratorFactory.class)
                .decorate(context.getBean(Admin.class)::name);
        // The groups include admin, so the call passes, and the JSON string "\"s\"" shows the name
        // comes from the sub claim.
        assertThat(function.apply(request("users,admin"))).extracting("statusCode", "body").containsExactly(200, "\"s\"");
        // Without admin the secured call throws, and the decorator maps that failure to 403.
        assertThat(function.apply(request("users")).getStatusCode()).isEqualTo(403);
    }

    @Test
    void defaultExceptionMapperRules() {
        // An anonymous subclass with no overrides tests only the interface's default mapping.
        var mapper = new ApiGatewayExceptionMapper() {
        };
        // The status is read whether @ResponseStatus sets it through value or code.
        assertThat(mapper.map(new ByValue())).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(mapper.map(new ByCode())).isEqualTo(HttpStatus.CONFLICT);
        assertThat(mapper.map(new ConstraintViolationException(Set.of()))).isEqualTo(HttpStatus.BAD_REQUEST);
        // Any exception with no known marking falls back to 500.
        assertThat(mapper.map(new IllegalStateException())).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
    }

    private static APIGatewayProxyRequestEvent request(String groups) {
        var context = new APIGatewayProxyRequestEvent.ProxyRequestContext();
        // These are the three claim keys the authentication mapper reads.
        context.setAuthorizer(Map.of("claims", Map.of("sub", "s", "cognito:username", "u", "cognito:groups", groups)));
        return new APIGatewayProxyRequestEvent().withRequestContext(context);
    }

    static class Admin {
        @PreAuthorize("hasAuthority('admin')")
        public String name(APIGatewayProxyRequestEvent request) {
            return SecurityContextHolder.getContext().getAuthentication().getName();
        }
    }

    @ResponseStatus(HttpStatus.NOT_FOUND)
    static class ByValue extends RuntimeException {
    }

    @ResponseStatus(code = HttpStatus.CONFLICT)
    static class ByCode extends RuntimeException {
    }
}
