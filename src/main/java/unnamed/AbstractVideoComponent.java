/*
 * Base for components that hold three injected links, each set through its own setter: an event
 * receiver, a data source and a parent group. Outgoing events go to the receiver, and group values
 * are read through the parent. The event hooks and release do nothing until a subclass overrides
 * them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractVideoComponent implements DataEventListener, GroupValueOwner {

    public ReceiverEventListener eventReceiver;
    public SpanListener dataSource;
    public GroupValueOwner parentGroup;

    /**
     * The context is accepted but not stored.
     */
    public AbstractVideoComponent(Context context) {

    }

    @Nullable
    @Override
    public final GroupValue getGroupValue() {
        // With no parent set, null is returned.
        return parentGroup != null ? parentGroup.getGroupValue() : null;
    }

    public final void notifyReceiver(int eventId, Bundle bundle) {
        if (eventReceiver != null) {
            eventReceiver.onReceiverEvent(eventId, bundle);
        }
    }

    public void handleStringEvent(String key) {
    }

    @Override
    public void handleEvent(String key, Object value) {
    }

    @Override
    public void onProducerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public final void setDataSource(@NonNull SpanListener dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void setEventReceiver(ReceiverEventListener eventReceiver) {
        this.eventReceiver = eventReceiver;
    }

    @Override
    public final void setParentGroup(GroupValueOwner parentGroup) {
        this.parentGroup = parentGroup;
    }

    @Override
    public void release() {
    }

    public final DataSourceInfo getDataSourceInfo() {
        // Needs setDataSource to have run first, as dataSource is read without a null check.
        return dataSource.getSpanManager();
    }

    public Object getName() {
        // Defaults to the runtime subclass's simple name.
        return getClass().getSimpleName();
    }

}
