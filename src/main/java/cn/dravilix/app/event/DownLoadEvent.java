package cn.dravilix.app.event;

/**
 * Posted when a download task's ad reports its download; num is the task (1 or 2).
 */
public class DownLoadEvent {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
