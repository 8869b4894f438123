/*
 * Selects which decrypted setting AppCache.setConfigUrl writes into.
 */
package com.cyledex.core.enums;

public enum ConfigKey {
    API_KEY,
    BASE_API_URL,
    BASE_URL
}
