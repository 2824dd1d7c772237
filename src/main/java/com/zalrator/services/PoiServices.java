/*
 * Keeps two lists of ItemMappeN, category and filtered, plus a CategorieService instance created
 * with the object. The filter method copies the given list into a new list and stores it as
 * filtered, so later additions or removals on the caller's list do not change it; the elements
 * themselves are shared.
 */
package com.zalrator.services;

import com.zalrator.data.pois.ItemMappeN;
import com.zalrator.data.pois.Poi;

import java.util.ArrayList;
import java.util.List;

public class PoiServices extends BaseService<Poi> {

    List<ItemMappeN> category;
    List<ItemMappeN> filtered = new ArrayList <>();
    CategorieService service = new CategorieService();



    public PoiServices(){
        category = new ArrayList <>();
    }
    public void filter(List<ItemMappeN> list){
        List<ItemMappeN> filters = new ArrayList <>();
        for (int i = 0; i <list.size() ; i++) {
            filters.add(list.get(i));
        }
        setFiltered(filters);
    }

    public List <ItemMappeN> getFiltered() {
        return filtered;
    }

    public void setFiltered(List <ItemMappeN> filtered) {
        this.filtered = filtered;
    }
    public List<ItemMappeN> getCategory() {
        return category;
    }

    public void setCategory(List<ItemMappeN> category) {
        this.category = category;
    }

}
