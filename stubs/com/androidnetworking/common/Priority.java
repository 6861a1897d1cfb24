// Replacement for Fast Android Networking's request priority (only LOW is used).
package com.androidnetworking.common;

public enum Priority {
    LOW
}
