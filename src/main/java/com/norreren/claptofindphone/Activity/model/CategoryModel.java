/*
 * Holds one category as five Strings set once by the constructor; id, name and thumb have getters,
 * while isDefault and priority are read through the public fields.
 */
package com.norreren.claptofindphone.Activity.model;

/**
 * Plain holder for one category entry, all fields kept as the Strings the response gives.
 */
public class CategoryModel {
    public String id;
    public String name;
    public String isDefault;
    public String priority;
    public String thumb;

    public CategoryModel(String id, String name, String isDefault, String priority, String thumb) {
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
        this.priority = priority;
        this.thumb = thumb;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}
