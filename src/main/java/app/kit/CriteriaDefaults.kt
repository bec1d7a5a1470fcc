package app.kit

import com.pelnono.presentation.model.Criteria

/** Whether [this] criteria set none of the filters a user can change (order, expiry, online, price). */
fun Criteria.isDefault(): Boolean =
    sortingOrder == null && onlyNonExpired == null && onlyOnline == null && minPrice == null && maxPrice == null
