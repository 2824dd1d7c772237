/*
 * Provides a lazily created singleton whose constructor loads ItemMappeN entries from
 * CategorieService, plus static state: a filtered flag and a shared listCategory. addList appends
 * to that shared list. getListIstancePublished flattens it into the Poi entries marked as
 * published. getItems queries the service again on each call instead of returning the stored items
 * field.
 */
package com.zalrator.Pois2.Data;

import com.zalrator.data.pois.ItemMappeN;
import com.zalrator.data.pois.Poi;
import com.zalrator.services.CategorieService;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewModel {

    private List<Poi> pois = new ArrayList<>();
    private List<ItemMappeN> items;
    private boolean isCheck;
    private String name;
    private static CategoryViewModel category;
    private static boolean filtered = false;
    private static List<ItemMappeN> listCategory= new ArrayList<>();
    CategorieService services;

    /**
     * Each construction queries the service. The items captured here can be replaced by setItems,
     * but getItems never reads the field.
     */
    public CategoryViewModel() {
        services= new CategorieService();
        this.items = services.getAll();
    }

    public static CategoryViewModel getInstance() {
        if (category == null) {
            category = new CategoryViewModel();
        }
        return category;
    }

    public static boolean isFiltered() {
        return filtered;
    }

    public static void setFiltered(boolean filtered) {
        CategoryViewModel.filtered = filtered;
    }

    public static List<ItemMappeN> getListInstance() {
        if(listCategory.equals(null)){
            listCategory=new ArrayList<>();
        }
        return listCategory;
    }

    /**
     * Builds a one-element temporary list and copies it into the static listCategory, so the net
     * effect is a single append, null included.
     */
    public void addList(ItemMappeN obj){
        List<ItemMappeN> objItem= new ArrayList<>();

        objItem.add(obj);
        for( int i=0; i< objItem.size(); i++){
            listCategory.add(objItem.get(i));
        }

    }

    public List<Poi> getPois() {
        return pois;
    }

    public void setPois(List<Poi> pois) {
        this.pois = pois;
    }

    public List<ItemMappeN> getItems() {
        return services.getAll();
    }

    public void setItems(List<ItemMappeN> items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck(int i) {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public static CategoryViewModel getCategory() {
        return category;
    }

    /**
     * Replaces the object that getInstance hands out, since getInstance only builds a new one
     * while this is null.
     */
    public static void setCategory(CategoryViewModel category) {
        CategoryViewModel.category = category;
    }

    public static List<ItemMappeN> getListCategory() {
        return listCategory;
    }

    /**
     * Walks categories in order and, within each, their POIs, keeping those whose isPublished() is
     * true. Two categories holding [published, unpublished] and [published] yield a list of 2.
     */
    public static List<Poi> getListIstancePublished() {
        List<Poi> poiList=new ArrayList<>();
        List<Poi> published=new ArrayList<>();
        if(listCategory.equals(null)){
             listCategory=new ArrayList<>();
        }else {
            for(int i=0; i<listCategory.size(); i++){
               for(int j=0; j< listCategory.get(i).getPoi().size(); j++){
                   if(listCategory.get(i).getPoi().get(j).isPublished() == true){
                       poiList.add(listCategory.get(i).getPoi().get(j));
                   }
               }

            }
        }
        return poiList;
    }

    public static void setListCategory(List<ItemMappeN> listCategory) {
        CategoryViewModel.listCategory = listCategory;
    }
}
