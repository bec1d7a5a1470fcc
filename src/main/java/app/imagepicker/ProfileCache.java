package app.imagepicker;

/** The editor that the add-link dialog writes its link into (the dialog's parent fragment). */
public interface ProfileCache {
}
