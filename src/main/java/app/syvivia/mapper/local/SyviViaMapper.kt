/*
 * Converts between the stored row of a blocked number and its model, field for field, both ways.
 */
package app.syvivia.mapper.local

import app.syvivia.data.model.SyviVia
import com.abc.datasource.local.syvivia.BlockedContactsDbEntity

fun BlockedContactsDbEntity.toSyviVia(): SyviVia = SyviVia(name, phoneNumber)

fun SyviVia.toDbEntity(): BlockedContactsDbEntity = BlockedContactsDbEntity(name, phoneNumber)
