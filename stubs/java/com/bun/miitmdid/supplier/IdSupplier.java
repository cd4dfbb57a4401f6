/** Stand-in for the MSA OAID SDK's IdSupplier (not served by the registry): gives the device's OAID. */
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();
}
