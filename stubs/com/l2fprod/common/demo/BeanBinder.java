// Stand-in for l2fprod's demo BeanBinder: binds a bean to a property sheet.
package com.l2fprod.common.demo;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

import java.beans.BeanInfo;
import java.util.Objects;

public class BeanBinder {

    public BeanBinder(Object bean, PropertySheetPanel sheet, BeanInfo info) {

        sheet.setProperties(info.getPropertyDescriptors());
        sheet.readFromObject(bean);
        sheet.addPropertySheetChangeListener(event -> {

            Property edited = (Property)event.getSource(), held = (Property)edited.clone();
            held.readFromObject(bean);
            if (!Objects.equals(held.getValue(), edited.getValue())) { edited.writeToObject(bean); }
        });
    }
}
