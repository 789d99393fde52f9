// Stand-in for the Belteza host's labels of the base object's properties.
package com.belteza.api.data;

import java.util.ListResourceBundle;

public class DataObjectRB extends ListResourceBundle {

    @Override
    protected Object[][] getContents() { return new Object[][] {{"enabled", "Enabled"}}; }
}
