/*
 * Forwards logging calls to a sink that may be set later. On each call, resolveDelegate picks the
 * set delegate, a shared no-op logger when disabled, or a lazily built EventQueueLogger over the
 * given queue. setDelegate can run at any time, and because the field is volatile the new sink is
 * used from the next call on. logEvent reaches a log(LogEvent) method on the delegate by
 * reflection, looked up once and cached. Equality and hash codes depend only on the name.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Queue;

import org.slf4j.helpers.NOPLogger;

public class DelegatingLogger implements LogSink
{
    /** Sink that receives the calls once one has been set. */
    public volatile LogSink delegate;

    /** Cached result of the lookup for a log(LogEvent) method on the delegate. */
    public Boolean logMethodPresent;

    /** Reflectively obtained log(LogEvent) method of the delegate. */
    public Method logMethod;

    /** Logger that queues events while no delegate is set. */
    public EventQueueLogger fallbackLogger;

    /** Name of the logger */
    public final String name;

    /** Event queue used by the fallback logger. */
    public Queue<LogEvent2> eventQueue;

    /** Whether calls go to a no-op logger while no delegate is set. */
    public final boolean disabled;

    public DelegatingLogger(String name, Queue<LogEvent2> eventQueue, boolean disabled)
    {
        this.name = name;
        this.eventQueue = eventQueue;
        this.disabled = disabled;
    }

    public LogSink resolveDelegate()
    {
        // A set delegate always wins, even when disabled is true. The disabled flag only decides
        // where calls go before a delegate is set.
        if (delegate != null)
        {
            return delegate;
        }
        else if (disabled)
        {
            return NOPLogger.NOP_LOGGER;
        }

        // No delegate yet, pipe it into the event queue
        return getFallbackLogger();
    }

    public void setDelegate(final LogSink delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public void trace(String msg)
    {
        resolveDelegate().trace(msg);
    }

    @Override
    public void trace(String format, Object arg)
    {
        resolveDelegate().trace(format, arg);
    }

    @Override
    public void trace(String format, Object arg1, Object arg2)
    {
        resolveDelegate().trace(format, arg1, arg2);
    }

    @Override
    public void trace(String msg, Throwable t)
    {
        resolveDelegate().trace(msg, t);
    }

    /**
     * Passes the event to the delegate's log(LogEvent) method if it has one.
     */
    public void logEvent(LogEvent message)
    {
        // When supportsLogEvent is false, or the reflective call throws, the event is dropped
        // silently.
        if (supportsLogEvent())
        {
            try
            {
                logMethod.invoke(delegate, message);
            }
            catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ignored)
            {
            }
        }
    }

    public final LogSink getFallbackLogger()
    {
        // Built on first use and then reused, so every call made before a delegate arrives goes
        // through the same EventQueueLogger and queue.
        if (fallbackLogger == null)
        {
            fallbackLogger = new EventQueueLogger(this, eventQueue);
        }
        return fallbackLogger;
    }

    @Override
    public void debug(String msg)
    {
        resolveDelegate().debug(msg);
    }

    public String getName()
    {
        return name;
    }

    @Override
    public void warn(String format)
    {
        resolveDelegate().warn(format);
    }

    @Override
    public void error(String msg)
    {
        resolveDelegate().error(msg);
    }

    public boolean supportsLogEvent()
    {
        // The result, true or false, is cached on the first call and not recomputed if the
        // delegate later changes. A delegate must already be set at that first call, because
        // delegate.getClass() is read directly.
        if (logMethodPresent != null)
        {
            return logMethodPresent;
        }
        try
        {
            logMethod = delegate.getClass().getMethod("log", LogEvent.class);
            logMethodPresent = true;
        }
        catch (NoSuchMethodException e)
        {
            logMethodPresent = false;
        }

        return logMethodPresent;
    }

    public boolean isNoOp()
    {
        // Looks only at the delegate field, so this is false while no delegate is set, even when
        // disabled routes calls to the no-op logger.
        return delegate instanceof NOPLogger;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || DelegatingLogger.class != o.getClass())
        {
            return false;
        }
        DelegatingLogger that = (DelegatingLogger) o;

        // Two instances are equal when their names match, whatever their delegates or queues.
        // hashCode uses the same field to stay consistent.
        return name.equals(that.name);
    }

    /**
     * No delegate is set yet, log messages are piped into the event queue.
     */
    public boolean isDelegateMissing()
    {
        return delegate == null;
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }
}
