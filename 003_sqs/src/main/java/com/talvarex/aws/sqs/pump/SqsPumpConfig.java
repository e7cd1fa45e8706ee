/*
 * Scans SqsPump's package and its subpackages for components and imports the SqsSender
 * configuration, so importing this class brings in both.
 */
package com.talvarex.aws.sqs.pump;

import com.talvarex.aws.sqs.SqsSenderConfig;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@ComponentScan(basePackageClasses = SqsPump.class)
@Import(SqsSenderConfig.class)
public class SqsPumpConfig {
}
