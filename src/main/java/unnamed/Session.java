/*
 * Contract for an executable unit with indexed string and long inputs, timing readouts, reset and
 * close.
 */
package unnamed;

public interface Session {

	void    reset();

	Object  getValue();

	void    close();

	long    getDuration();

	void    execute();

	void    putString(int index, String value);

	void    putLong(int index, long value);

	long    getCurrentTime();

}
