package app.dialog;

/** A paid order as the spending quota sees it: its status (0 when paid) and its amount in cents. */
public class OrderRequest {
    private final int status;
    private final int count;

    public OrderRequest(int status, int count) {
        this.status = status;
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
