/*
 * A table row with nothing but its Long id. A null id at insert gets a key assigned, which
 * DatabaseTest's round trip relies on.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.table;

/**
 * Test table row holding only its id.
 */
public class TestGreenDao {
    public Long id;

    public TestGreenDao(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
