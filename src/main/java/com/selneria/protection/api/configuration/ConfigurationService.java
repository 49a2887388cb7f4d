package com.selneria.protection.api.configuration;

/**
 * What the configuration can be asked to do.
 */
public enum ConfigurationService {
    Load,
    Save
}
