/** Stand-in for the MSA OAID SDK's IIdentifierListener (not served by the registry): the callback that receives the id supplier. */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupported, IdSupplier supplier);
}
