package app.pricecomparison

/** The factory screens are given for price comparison products' delegates; the thread list builds its own. */
class ProductDelegateFactory
