/*
 * Immutable records grouping a table's key schema entries, attribute name/type pairs and named
 * indexes, where each index reuses the same key schema record.
 */
package com.talvarex.aws.dynamodb;

import java.util.List;

public record LimeDynamoDbData(List<LimeKeySchema> keySchema, List<LimeAttributeDefinition> attributes,
                               List<LimeIndexInfo> indexes) {
    /**
     * Both fields are plain strings with no validation.
     */
    public record LimeAttributeDefinition(String attributeName, String attributeType) {
    }

    public record LimeKeySchema(String attributeName, String keyType) {
    }

    public record LimeIndexInfo(String name, List<LimeKeySchema> keySchema) {
    }
}
