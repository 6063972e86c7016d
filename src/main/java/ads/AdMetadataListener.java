package ads;

/** Listener that is notified when ad metadata changes. */
@Deprecated
public class AdMetadataListener {
    /** Called when metadata is changed. */
    public void onAdMetadataChanged() {}
}
