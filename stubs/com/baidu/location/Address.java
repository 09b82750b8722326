// Replacement for the Baidu location SDK's Address (SDK not served), written for this project.
package com.baidu.location;

public final class Address {
    public final String city;

    Address(String city) {
        this.city = city;
    }
}
