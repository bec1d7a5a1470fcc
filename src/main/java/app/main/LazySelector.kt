package app.main

// Selector 0 supplies the owner's view model factory; any other selector refreshes its view model.
class LazySelector(val owner: ViewModelFragment, val selector: Int) : () -> Any {

    override fun invoke(): Any = when (selector) {
        0 -> owner.viewModelFactory
        else -> {
            owner.viewModelLazy.value.refresh()
            // Any selector other than 0 lands here, negatives included.
            Unit
        }
    }

}
