/*
 * Mutable holder with public fields and no behavior; DST parameterizes both the converter and the
 * callback.
 */
package unnamed;

public class ConvertStep<SRC, DST> {
    public String key;

    public Converter<DST, ?> converter;

    public Filter inputFilter;

    public Filter outputFilter;

    public String checksum;

    public Callback2<DST> callback;
}
