/*
 * Shows departments by name in TextItemAdapter's rows, with an empty second line. Each item must
 * be a Department.
 */
package net.brarilor.pradoapp;

import android.content.Context;

import java.util.List;

import model.Department;

/**
 * List adapter for departments, by name.
 */
public class ItemAdapterDepartment extends TextItemAdapter {

    public ItemAdapterDepartment(Context con, List item) {
        super(con, item);
    }

    @Override
    protected String title(Object item) {
        return ((Department) item).getName();
    }
}
