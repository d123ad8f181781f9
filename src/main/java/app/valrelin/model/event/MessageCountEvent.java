package app.valrelin.model.event;

public class MessageCountEvent {
    private int count;
    private boolean needRefresh;

    public boolean hasMessageCount() {
        return count > 0;
    }

    public int getCount() {
        return count;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
