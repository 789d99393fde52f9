// Stand-in for the Belteza host's service type of its tools.
package com.belteza.api.data;

public interface DataObjectHandlerInterface {}
