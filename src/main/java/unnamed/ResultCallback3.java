/*
 * A callback that delivers a value for a topic, tagged with a SpanListener.SpanFilter.
 */
package unnamed;

public interface ResultCallback3 {
     void onCallback(String topic,Object value, SpanListener.SpanFilter whichData);
}
