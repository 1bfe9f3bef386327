package volume;

/** The owner of a volume confirmation: while one is set, the dialog's OK applies its levels. */
public interface VolumeSetter {
}
