/*
 * Queue of QueueItem entries: add one or many, clear, count, read the current item.
 */
package unnamed;

public interface ChunkQueue {

    void addItem(QueueItem queue);

    void addItems(QueueItem[] queue);

    void clear();

    QueueItem getCurrent();

    int size();
}
