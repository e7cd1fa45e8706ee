/*
 * Builds an already-authenticated Spring Security token from the Cognito claims that an API
 * Gateway authorizer puts on the request.
 */
package com.talvarex.aws.lambda.security;

import com.amazonaws.services.lambda.runtime.events.APIGatewayProxyRequestEvent;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

import java.util.Map;

@Component
public class ApiGatewayAuthenticationMapper {
    @SuppressWarnings("unchecked")
    public Authentication map(APIGatewayProxyRequestEvent request) {
        // A request whose authorizer lacks a claims entry gives null here, and the next line then
        // throws.
        var claims = (Map<String, String>) request.getRequestContext().getAuthorizer().get("claims");
        // "users,admin" becomes the set {users, admin}, and repeated groups collapse into one
        // entry.
        var groups = StringUtils.commaDelimitedListToSet(claims.get("cognito:groups"));
        var principal = new ApiGatewayPrincipal(claims.get("sub"), claims.get("cognito:username"), groups);
        // Each group becomes an authority of the same name, so hasAuthority('admin') matches the
        // Cognito group admin, and no credentials are kept.
        return UsernamePasswordAuthenticationToken.authenticated(principal, null,
                AuthorityUtils.createAuthorityList(groups));
    }
}
