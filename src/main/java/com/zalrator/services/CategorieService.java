/*
 * Realm service for ItemMappeN categories. One helper flattens every stored category's Poi list
 * into a single list. The other keeps only the categories with at least one published Poi, each
 * listed once.
 */
package com.zalrator.services;

import com.zalrator.data.pois.ItemMappeN;
import com.zalrator.data.pois.Poi;

import java.util.ArrayList;
import java.util.List;

public class CategorieService extends BaseService<ItemMappeN> {

    public List<Poi> getPoi (){

        List<Poi> poiList = new ArrayList<>();

        // Every loop test and element access calls getAll() again, which runs its own transaction
        // and copies all categories, so the cost grows with each access.
        CategorieService categorieService = new CategorieService();
        for (int i = 0; i < categorieService.getAll().size(); i++) {
            for (int y = 0; y < categorieService.getAll().get(i).getPoi().size(); y++) {

                poiList.add(categorieService.getAll().get(i).getPoi().get(y));
            }
        }

        return poiList;
    }

    public List<ItemMappeN> getCategoryFull (){

        List<ItemMappeN> itemMappeNList = new ArrayList<>();
        List<String> categoryID = new ArrayList<>();

        boolean firstAdd = false;

        CategorieService categorieService = new CategorieService();
        for (int i = 0; i < categorieService.getAll().size(); i++) {
            if (categorieService.getAll().get(i).getPoi().size() > 0){

                // add category once
                firstAdd = true;
            }

            for (int y = 0; y < categorieService.getAll().get(i).getPoi().size(); y++) {
                // firstAdd is set for a category that has Pois and is cleared at its first
                // published one. With Pois [unpublished, published, published], the category is
                // added once, at index 1.
                if (categorieService.getAll().get(i).getPoi().get(y).isPublished() && firstAdd == true) {

                    firstAdd = false;
                    itemMappeNList.add(categorieService.getAll().get(i));
                }
            }
        }
        return itemMappeNList;
    }
}
