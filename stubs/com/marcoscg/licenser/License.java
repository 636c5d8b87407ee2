// Stand-in for com.marcoscg.licenser.License (Licenser): the licence types the app names.
package com.marcoscg.licenser;

public enum License {
    APACHE("Apache License 2.0"),
    MIT("MIT License");

    private final String name;

    License(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
