/*
 * Adds a radius key, translated from the Flood language file, to the DataObject resource bundle.
 * The merged table is built on the first getContents call and cached in a static field shared by
 * all instances.
 */
package com.belteza.flood;

import com.belteza.api.Language;
import com.belteza.api.data.DataObjectRB;

public class FloodObjectRB extends DataObjectRB {

    private static Object[][] results = null;

    @Override
    protected Object[][] getContents() {

        if (results == null) {

            Object[][] dataArray = super.getContents();

            // One extra row with two columns; if the parent has 5 rows, radius lands at index 5.
            results = new Object[dataArray.length+1][2];

            for (int i=0; i<dataArray.length; i++) {

                for (int j=0; j<dataArray[i].length; j++) {

                    results[i][j] = dataArray[i][j];
                }
            }

            results[dataArray.length][0] = "radius";
            results[dataArray.length][1] = Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "radius");
        }

        return results;
    }

}
