package androidx.databinding;

/**
 * The binding component that the data-binding runtime and the mappers take; this app's layouts
 * use no instance binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
