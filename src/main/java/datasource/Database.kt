package datasource

import app.database2.AndroidTemplateNotificationDao

/** The stored template notifications that the notification use cases read and remove. */
class Database(val dao: AndroidTemplateNotificationDao)
