/*
 * Defines the callback that removes one CfsItem entry from a list.
 */
package com.zalrator.fascicolo;

import com.zalrator.fascicolo.model.CfsItem;

import java.util.List;

public interface DeleteCallbackCfs {
    void deleteCfs(int id, List<CfsItem> li);
}
