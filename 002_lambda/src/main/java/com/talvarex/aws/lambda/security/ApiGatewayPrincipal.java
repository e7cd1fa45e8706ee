/*
 * Immutable principal holding an API Gateway caller's subject, user name and groups, with
 * validation constraints on every component.
 */
package com.talvarex.aws.lambda.security;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.security.Principal;
import java.util.Set;

public record ApiGatewayPrincipal(@NotEmpty String sub,
                                  @NotEmpty String userName,
                                  @NotNull Set<String> groups) implements Principal {
    @Override
    public String getName() {
        // The principal name is the subject, not userName.
        return sub;
    }
}
