/*
 * The only two outcomes a share task can choose between.
 */
package com.cyledex.core.enums;

/**
 * What a share task does with its text: send it to another app or copy it to the clipboard.
 */
public enum ShareAction {
    SHARE,
    COPY
}
