/*
 * Keeps the category filter state for points of interest in static fields shared across the
 * process, alongside per-category instances built from CategoryPoi. The constructor copies a
 * category's id, name, POI count and related category ids, and also registers each id in the
 * shared total map. getCachedListOfCategory fills the shared categoryPois list from
 * CategoryPoiService when it is empty, and initializeCategoryList appends to it. reSetListIstance
 * clears categoryPois and selectedPois and deletes the stored records. setfiltered and
 * desetfiltered keep selectedPois and totalpoi changing together, and selectedTypes records each
 * type chosen, in order.
 */
package com.zalrator.Pois2.Data;

import android.content.Context;

import com.zalrator.data.municipality.ObjMenu;
import com.zalrator.data.pois.CategoryPoi;
import com.zalrator.services.CategoryPoiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryPoiViewModel {

    /**
     * Keys are the decimal string of a category id and values are the same id, so adding an id
     * twice overwrites the entry instead of duplicating it.
     */
    private static HashMap<String, Integer> total = new HashMap<String, Integer>();

    static List<String> selectedPois = new ArrayList<>();
    static List<String> totalpoi= new ArrayList<>();
    static List<CategoryPoiViewModel> categoryPois= new ArrayList<>();

    private  long  id_cat;
    private  String name;
    private int n_pois;
    private boolean is_checked;
    List<Integer> idCategories =new ArrayList<>();

    static List<String>          selectedTypes     = new ArrayList<>();
    static List<CategoryPoi>     categoryPoiList   = new ArrayList<>();

    static String type;

    public CategoryPoiViewModel() {
    }

    public CategoryPoiViewModel(CategoryPoi category) {
        this.id_cat=category.getId();
        this.name = category.getName();
        this.n_pois = category.getNumber_of_point_of_interest();
        this.is_checked = false;
        for (int i = 0; i < category.getCategoryPois().size(); i++) {
            this.idCategories.add(category.getCategoryPois().get(i).getId_category());
            // total is static, so every constructed instance adds to one shared map;
            // reSetListIstance does not clear it, so ids accumulate across resets.
            this.total.put(""+category.getCategoryPois().get(i).getId_category(), category.getCategoryPois().get(i).getId_category());
        }

    }

    public static List<String> getSelectedTypes() {
        return selectedTypes;
    }

    public static void addToSelectedTypes(String selectedType) {
        selectedTypes.add(selectedType);
    }

    /**
     * Compares against the second-to-last entry, which is the type chosen before the latest add.
     * For example, with selectedTypes [A, B], the check converts A and compares it to typeToCheck.
     * With fewer than two entries it returns false.
     */
    public static boolean checkTypeChanged(String typeToCheck, Context context) {
        if (selectedTypes.size() > 1 && !typeToCheck.equals(ObjMenu.Companion.convertNameForParameterDms(selectedTypes.get(selectedTypes.size() - 2), context))) {
            return true;
        } else return false;

    }

    public static void setSelectedTypes(List<String> selectedTypes) {
        CategoryPoiViewModel.selectedTypes = selectedTypes;
    }

    /**
     * Converts the stored raw name on each call, or returns "" if setType has never run.
     */
    public static String getType(Context context) {
        if (type != null) {
            return ObjMenu.Companion.convertNameForParameterDms(type, context);
        } else {
            return "";
        }
    }

    public static void setType(String typeToSet, Context context) {
        CategoryPoiViewModel.type = typeToSet;
    }

    public static List<CategoryPoiViewModel> getListInstance() {
        if(categoryPois.equals(null)){
            categoryPois=new ArrayList<>();
        }
        // Returns the live shared list, so callers that modify it change the static state
        // directly.
        return categoryPois;
    }

    /**
     * The reset runs whenever categoryPois is non-null. totalpoi, selectedTypes and total are left
     * as they are.
     */
    public static List<CategoryPoiViewModel> reSetListIstance() {
        if(!categoryPois.equals(null)){
            categoryPois=new ArrayList<>();
            selectedPois= new ArrayList<>();
            CategoryPoiService categoryPoiService= new CategoryPoiService();
            categoryPoiService.deleteAllRecords();
        }
        return categoryPois;
    }

    public static List<CategoryPoi> getCategoryPoiList() {
        return categoryPoiList;
    }

    public static void setCategoryPoiList(List<CategoryPoi> categoryPoiListPass) {
        CategoryPoiViewModel.categoryPoiList = categoryPoiListPass;
    }

    public static List<CategoryPoiViewModel> getCachedListOfCategory() {
        // Loads from the service only when the shared list is empty, so a list that already has
        // entries is returned as is and is never refreshed here.
        if (categoryPois.size() == 0) {
            categoryPois = new ArrayList<>();
            List<CategoryPoi> categoryPoiCached = new ArrayList<>();
            CategoryPoiService categoryPoiService = new CategoryPoiService();

            categoryPoiCached = categoryPoiService.getAll();

            for (int k = 0; k < categoryPoiCached.size(); k++) {

                CategoryPoiViewModel categoryPoiViewModel = new CategoryPoiViewModel(categoryPoiCached.get(k));

                categoryPois.add(categoryPoiViewModel);

            }
        }
        return categoryPois;
    }

    public static void initializeCategoryList(CategoryPoi category) {
        CategoryPoiViewModel categoryPoiViewModel;
        categoryPoiViewModel = new CategoryPoiViewModel(category);

        // Appends without checking for an existing entry with the same id.
        categoryPois.add(categoryPoiViewModel);
    }

    public static void setfiltered(String idpois, String idCategory) {
        if(selectedPois.equals(null)){
            selectedPois=new ArrayList<>();
        }
        // Both lists grow together; an id added twice needs two desetfiltered calls to remove it.
        selectedPois.add(idpois);
        totalpoi.add(idCategory);

    }

    public static void desetfiltered(String idpois, String idCategory) {
        if(selectedPois.equals(null)){
            selectedPois=new ArrayList<>();
        }
        // remove(Object) drops only the first equal element, and a value that is not present
        // leaves the list unchanged.
        selectedPois.remove(idpois);
        totalpoi.remove(idCategory);
    }

    public static List<String> getfiltered() {
        if(selectedPois.equals(null)){
            selectedPois=new ArrayList<>();
        }
        return selectedPois;
    }

    public  long getId_cat() {
        return id_cat;
    }

    public void setId_cat(long id_cat) {
        this.id_cat = id_cat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getN_pois() {
        return n_pois;
    }

    /**
     * Returns the shared map itself, not a copy.
     */
    public static HashMap<String, Integer> getTotal() {
        return CategoryPoiViewModel.total;
    }

    public static void setTotal(HashMap<String, Integer> total) {
        CategoryPoiViewModel.total = total;
    }

    public void setN_pois(int n_pois) {
        this.n_pois = n_pois;
    }

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }


    public List<Integer> getIdCategories() {
        return idCategories;
    }

    public void setIdCategories(List<Integer> idCategories) {
        this.idCategories = idCategories;
    }

}
