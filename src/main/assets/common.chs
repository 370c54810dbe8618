Front-end data of the embedded speech engine (stand-in engine: any non-empty data).
