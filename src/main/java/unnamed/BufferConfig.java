/*
 * Provides one shared BufferConfig through the nested Holder's static field, which is created when
 * Holder is first used; getBufferSize always returns 128.
 */
package unnamed;

public class BufferConfig {

    public BufferConfig() {
    }

    public static BufferConfig getInstance() {
        return BufferConfig.Holder.getInstance();
    }

    public  static  class Holder{
        public static final BufferConfig INSTANCE = new BufferConfig();
        public static BufferConfig getInstance(){
            return INSTANCE;
        }
    }

    public int getBufferSize(){
        return 128;
    }

}
