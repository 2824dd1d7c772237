package com.zalrator.data.concilia.sanzione;

/**
 * Whether the fine can be paid; false when the key is missing.
 */
public class StatoPagamento {

    private boolean pagabile;

    public StatoPagamento() {
    }

    public boolean isPagabile() {
        return pagabile;
    }

    @Override
    public String toString() {
        return "StatoPagamento{" +
                "pagabile=" + pagabile +
                '}';
    }
}
