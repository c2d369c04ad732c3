package android.databinding;

/**
 * The data binding compiler writes this interface into the app. The app's layouts use no binding
 * adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
