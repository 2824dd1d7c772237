package com.zalrator.data.concilia.sanzione;

import com.zalrator.data.concilia.common.Data;

/**
 * When and where a violation took place. luogo may carry padding spaces, which callers trim.
 */
public class DatiViolazione {

    private Data data;
    private String luogo;

    public DatiViolazione() {
    }

    public Data getData() {
        return data;
    }

    public String getLuogo() {
        return luogo;
    }

    @Override
    public String toString() {
        return "DatiViolazione{" +
                "data=" + data +
                ", luogo='" + luogo + '\'' +
                '}';
    }
}
